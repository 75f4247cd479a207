package app.servers

import androidx.lifecycle.ViewModel
import api.ServersFetcher
import app.notify.NotificationService

/**
 * As a ViewModel, it keeps the fetcher and probe across configuration changes.
 */
class ServersViewModel(
    val serversRepository: ServersFetcher, val latencyProbe: NotificationService) : ViewModel()
