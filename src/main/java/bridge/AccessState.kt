package bridge

/** What the launcher may see of a companion app. */
sealed class AccessState

/** The companion app is not installed. */
object NoneState : AccessState()

/** The provider is missing, belongs to another package, or reports no usable status. */
object DeniedState : AccessState()

/** The provider refused the query: the user has to allow the launcher in the companion app. */
object RequestState : AccessState()

/** The provider answered with its blocking status. */
class GrantedState(@JvmField val detail: BlockingStatus) : AccessState()

/** The companion app's status row. */
data class BlockingStatus(
    @JvmField val active: Boolean,
    @JvmField val profileName: String?,
    @JvmField val activeUntilMillis: Long,
)

/** One companion app with its access state. */
class SettingState(@JvmField val entry: AppEntry, @JvmField val access: AccessState)
