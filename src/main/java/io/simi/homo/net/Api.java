/*
 * Retrofit interface for the Douban book API at Douban_URL, looking up one book by ISBN.
 */
package io.simi.homo.net;

import io.simi.homo.model.DoubanBookModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Api {

    String Douban_URL = "https://api.douban.com";


    @GET("/v2/book/isbn/{isbn}")
    Call<DoubanBookModel> getBookInfo(@Path("isbn") String isbn);
}
