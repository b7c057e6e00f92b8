// Stand-in for LeanCloud's AVUser (com.avos.avoscloud): accounts of the in-process cloud
// (CloudStore), with the current user kept until logOut.
package com.avos.avoscloud;

/**
 * A row of "_User". Sign up needs a unique username and a password; log in checks the password;
 * the password is never sent back with the row.
 */
public class AVUser extends AVObject {
    private static AVUser currentUser;
    private String password;

    public AVUser() {
        super(CloudStore.USER_CLASS);
    }

    public static AVUser getCurrentUser() {
        return currentUser;
    }

    static void setCurrentUser(AVUser user) {
        currentUser = user;
    }

    public static AVQuery<AVUser> getQuery() {
        return new AVQuery<>(CloudStore.USER_CLASS);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        try {
            // The account is created and becomes the current user before this method returns, with
            // only the callback posted. LeanCloud makes the sign-up request from a background
            // thread.
            setRow(CloudStore.signUp(changes(), password));
            password = null;
            currentUser = this;
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(e);
            }
        });
    }

    public static void logInInBackground(String username, String password,
                                         final LogInCallback<AVUser> callback) {
        AVUser user = null;
        AVException error = null;
        try {
            user = (AVUser) AVObject.fromRow(CloudStore.USER_CLASS, CloudStore.logIn(username, password));
            currentUser = user;
        } catch (AVException e) {
            error = e;
        }
        final AVUser u = user;
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(u, e);
            }
        });
    }

    public static void logOut() {
        currentUser = null;
    }

    /**
     * Sends the reset mail only to an address that a user has verified.
     */
    public static void requestPasswordResetInBackground(String email,
                                                        final RequestPasswordResetCallback callback) {
        AVException error = null;
        try {
            CloudStore.requestPasswordReset(email);
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(e);
            }
        });
    }

    public void updatePasswordInBackground(String oldPassword, String newPassword,
                                           final UpdatePasswordCallback callback) {
        AVException error = null;
        try {
            CloudStore.updatePassword(getObjectId(), oldPassword, newPassword);
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(e);
            }
        });
    }
}
