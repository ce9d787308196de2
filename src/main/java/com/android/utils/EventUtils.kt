package com.android.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.model.CMInformationCollectionModel

/**
 * Carries updated information groups to the screens that list them.
 */
object EventUtils {
    /**
     * Observers follow the owner's lifecycle: they get updates only while it is active and are
     * removed once it is destroyed.
     */
    private val informationUpdate = MutableLiveData<CMInformationCollectionModel>()

    @JvmStatic
    fun observe(owner: LifecycleOwner, observer: Observer<CMInformationCollectionModel>) {
        informationUpdate.observe(owner, observer)
    }
}
