package com.fendelor.di

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** The sign-in managers take the hosting activity as a FragmentActivity (MainActivity is one). */
@Module
@InstallIn(ActivityComponent::class)
object ActivityModule {

    @Provides
    fun provideFragmentActivity(activity: Activity): FragmentActivity = activity as FragmentActivity
}
