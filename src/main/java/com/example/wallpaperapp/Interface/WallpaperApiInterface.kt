/*
 * getImages is a suspend Retrofit call whose arguments become query parameters on api/ under the
 * base URL, with Gson turning the JSON body into PixabyImageModel.
 */
package com.example.wallpaperapp.Interface

import com.example.digitalclockwallpaper.model.PixabyImageModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Pixabay API's picture search.
 */
interface WallpaperApiInterface {

    @GET("api/")
    suspend fun getImages(
        @Query("key") key: String,
        @Query("q") q: String,
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
        @Query("order") order: String,
        @Query("orientation") orientation: String,
        @Query("safesearch") safesearch: Boolean
    ): PixabyImageModel

    /**
     * instance is a getter, so each read builds a new Retrofit client and reads the system
     * property again; setting pixabay.url before a read is enough to point it elsewhere.
     */
    companion object {
        /** The API at pixabay.com, unless the system property pixabay.url names another server. */
        val instance: WallpaperApiInterface
            get() = Retrofit.Builder()
                .baseUrl(System.getProperty("pixabay.url", "https://pixabay.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WallpaperApiInterface::class.java)
    }
}
