package location

/** MainActivity's name for the location singleton (`cachedLocation`, `isLocationEnabled()`). */
typealias LocationCache = app.location.LocationHelper
