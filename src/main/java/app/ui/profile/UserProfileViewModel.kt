package app.ui.profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.user.profile.UserProfileManager
import com.draroto.core.data.entities.UserProfile
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * ViewModel that exposes the user profile from the profile stream and from a one-off request.
 */
class UserProfileViewModel(
    application: Application,
    getUserProfileUseCase: UserProfileManager
) : BaseViewModel(application) {

    private val userProfileUseCase: UserProfileManager = getUserProfileUseCase
    private val profileLiveData: MutableLiveData<UserProfile> = MutableLiveData()

    /**
     * The stream and the one-off fetch both write the same LiveData, so whichever emits last sets
     * the value observers see. Errors are only logged and leave the value unchanged.
     */
    init {
        val streamDisposable = getUserProfileUseCase.observeUserProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile -> profileLiveData.setValue(profile) },
                ProfileStreamErrorHandler
            )
        addDisposable(streamDisposable)
        val requestDisposable = getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile -> profileLiveData.setValue(profile) },
                RequestProfileErrorHandler
            )
        addDisposable(requestDisposable)
    }

    /**
     * The declared type is LiveData, so callers cannot use MutableLiveData's own API through this getter.
     */
    fun getProfileLiveData(): LiveData<UserProfile> {
        return profileLiveData
    }
}
