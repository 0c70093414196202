package app.net.api

import com.tg.base.util.HttpRequest
import com.zalveren.kid.KidManager
import com.zalveren.miaolive.util.UrlUtil
import kid.net.api.KidStatus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The guardian-password requests the kid screens send to the app's API, for the account
 * KidManager holds (getInstance() is the one instance). Each answers the user's new kid status; a
 * refusal (wrong password, none set) or a failed request is an ApiException with the message to
 * show.
 */
class KidApi private constructor() {

    /**
     * Checks the guardian password for a purpose: TYPE_ANTI_ADDICTION lifts today's lock,
     * TYPE_CLOSE turns kid mode off.
     */
    suspend fun checkPassword(type: Int, pwd: String): KidStatus =
        send(HttpRequest.postForm(UrlUtil.getApiUrl("/Kid/CheckPwd")).add("type", type).add("pwd", pwd))

    /** Sets the guardian password, which turns the protection of kid mode on. */
    suspend fun setPassword(pwd: String): KidStatus =
        send(HttpRequest.postForm(UrlUtil.getApiUrl("/Kid/SetPwd")).add("pwd", pwd))

    private suspend fun send(request: HttpRequest): KidStatus {
        val account = KidManager.getConfig() ?: throw ApiException("no kid account")
        request.add("platform", account.platform).add("userId", account.userId)
        return suspendCancellableCoroutine { cont ->
            val disposable = request.asResponse(KidStatus::class.java).subscribe(
                { cont.resume(it) },
                { cont.resumeWithException(ApiException(it.message)) }
            )
            cont.invokeOnCancellation { disposable.dispose() }
        }
    }

    companion object {
        /** checkPassword's purpose: turn kid mode off. */
        const val TYPE_CLOSE = 1

        /** checkPassword's purpose: lift the anti-addiction lock for today. */
        const val TYPE_ANTI_ADDICTION = 4

        private val instance = KidApi()

        @JvmStatic
        fun getInstance(): KidApi = instance
    }
}
