package network

/**
 * Process-wide network state holder shared through [NetworkDefaults]; [NetworkStateCallback]
 * receives it alongside the availability event.
 */
class NetworkState
