package io.simi.homo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Douban book (GET /v2/book/isbn/{isbn}); only the fields the book dialog shows.
 */
public class DoubanBookModel {

    private Rating rating;
    private String summary;
    @SerializedName("author_intro")
    private String authorIntro;
    private String publisher;

    /**
     * Null when the response has no rating object.
     */
    public Rating getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Douban rating; average is a 0–10 score sent as a string, e.g. "7.3".
     */
    public static class Rating {
        private String average;

        public String getAverage() {
            return average;
        }
    }
}
