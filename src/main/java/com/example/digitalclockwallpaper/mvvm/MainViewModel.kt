/*
 * Wraps one request on the shared API instance in a cold Flow that runs on the IO dispatcher.
 */
package com.example.digitalclockwallpaper.mvvm

import androidx.lifecycle.ViewModel
import com.example.digitalclockwallpaper.model.PixabyImageModel
import com.example.wallpaperapp.Interface.WallpaperApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MainViewModel : ViewModel() {

    var instance = WallpaperApiInterface.instance

    suspend fun getImages(
        key: String,
        type: String,
        page: Int,
        per_page: Int,
        order: String
    ): Flow<PixabyImageModel> {
        return flow {
            // Nothing runs until the Flow is collected; each collection sends a new request, emits
            // its single response, and always passes "vertical" and true.
            val response = instance.getImages(
                key,
                type,
                page,
                per_page,
                order,
                "vertical",
                true
            )
            emit(response)
        }.flowOn(Dispatchers.IO)
    }
}
