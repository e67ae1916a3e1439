/*
 * Fetches a videos payload through the injected interactor once per requestVideos call and exposes
 * it as read-only LiveData.
 */
package app.balance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.domain.interactor.GetVideosData
import com.draroto.cover.architecture.domain.model.VideosPayload
import kotlinx.coroutines.launch

class VideosViewModel(private val getVideosData: GetVideosData) : BaseViewModel() {

    private val videosLiveData = MutableLiveData<VideosPayload>()

    val videos: LiveData<VideosPayload>
        get() = videosLiveData

    fun requestVideos() {
        viewModelScope.launch {
            // Assigned with value because viewModelScope runs on the main thread.
            videosLiveData.value = getVideosData.getVideosData()
        }
    }
}
