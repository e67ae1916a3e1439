package app.core

import android.app.Application

// Injectable holder for the Application instance.
class ApplicationHolder(private val application: Application)
