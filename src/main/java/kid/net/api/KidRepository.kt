package kid.net.api

import com.tg.base.util.HttpRequest
import com.zalveren.kid.KidManager
import com.zalveren.miaolive.util.UrlUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The kid status requests KidManager sends to the app's API (getInstance() is the one
 * repository); a failure is a KidApiException.
 */
class KidRepository private constructor() {

    /** The kid status of the account KidManager holds. */
    suspend fun getKidStatus(): KidStatus {
        val account = KidManager.getConfig() ?: throw KidApiException("no kid account")
        return HttpRequest.get(UrlUtil.getApiUrl("/Kid/Status"))
            .addQuery("platform", account.platform)
            .addQuery("userId", account.userId)
            .send()
    }

    /** Tells the server the platform and user now in use; answers their kid status. */
    suspend fun syncKidStatus(platform: Int, userId: String): KidStatus =
        HttpRequest.postForm(UrlUtil.getApiUrl("/Kid/Sync"))
            .add("platform", platform)
            .add("userId", userId)
            .send()

    private suspend fun HttpRequest.send(): KidStatus = suspendCancellableCoroutine { cont ->
        val disposable = asResponse(KidStatus::class.java).subscribe(
            { cont.resume(it) },
            { cont.resumeWithException(KidApiException(it.message)) }
        )
        cont.invokeOnCancellation { disposable.dispose() }
    }

    companion object {
        private val instance = KidRepository()

        @JvmStatic
        fun getInstance(): KidRepository = instance
    }
}
