package kid.net.api

/**
 * A user's kid status as the server tells it: mode 1 when kid mode applies to the user,
 * protectState 1 when a guardian password protects the user, serviceState 1 when today's use is
 * locked, timeInterval 1 during the 22:00-6:00 curfew.
 */
data class KidStatus(
    val mode: Int = 0,
    val protectState: Int = 0,
    val serviceState: Int = 0,
    val timeInterval: Int = 0
)
