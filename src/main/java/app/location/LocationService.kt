package app.location

/** The home start-up helper's name for the location singleton. */
typealias LocationService = LocationHelper
