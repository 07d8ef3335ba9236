/*
 * Profile screen built from AccountManager.profile. onCreate closes at once when no profile is
 * cached; otherwise it draws the avatar with Glide, shows the nickname and wires the rows. An
 * avatar change comes back through onActivityResult, which uploads the picked file, saves the
 * returned key on the server, then writes the server's avatar into the cached profile and redraws
 * it. Nickname edits return through the registerName launcher, which is handed to
 * MultiClickListener together with the profile.
 */
package com.cyrivia.client.settings

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.address.ActivityResultDispatcher
import app.address.MultiClickListener
import app.cart.RequestFactory
import app.network.ApiManager
import app.network.LoadingObserver
import app.runtime.UploadTask
import app.settings.click.MyProfileClickListener
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NProfileUpdate
import com.luck.picture.lib.PictureSelector
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import com.cyrivia.client.widget.Toolbar

/**
 * My profile: avatar and nickname. The avatar row opens the image picker (MyProfileClickListener,
 * result code [REQUEST_CODE], handled in onActivityResult); the nickname row opens
 * NicknameEditActivity, whose result ActivityResultDispatcher saves.
 */
class MyProfileActivity : BaseActivity() {

    companion object {
        /** Request code of the avatar picker. */
        const val REQUEST_CODE = 1
    }

    /**
     * Must be registered during onCreate, before the activity starts, as the Activity Result API
     * requires.
     */
    lateinit var registerName: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        // finish() does not stop onCreate, so the return is what skips the rest. In that case
        // registerName is never initialized.
        val profile = AccountManager.profile ?: run {
            finish()
            return
        }
        registerName = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(MyProfileClickListener(this, 0))
        // The placeholder and the error image are the same default avatar, so a missing or failing
        // URL still shows a round default picture.
        Glide.with(this).load(profile.avatar)
            .apply(RequestFactory.create(R.drawable.user_avatar).error(R.drawable.user_avatar).circleCrop())
            .into(findViewById<ImageView>(R.id.user_avatar))
        findViewById<TextView>(R.id.user_nickname).text = profile.nickname
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener(MyProfileClickListener(this, 1))
        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener(MultiClickListener(registerName, this, profile))
    }

    /**
     * The picked (and cropped) avatar goes to OSS under "avatar/" (UploadTask kind 2), then its key
     * is saved as the profile's avatar (PUT /service/v6/userInfoSave).
     */
    @Deprecated("PictureSelector v2 answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the avatar picker that carries data goes on. A cancel or
        // any other request code is ignored.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return
        }
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        // The cropped file when cropping ran, else the picked one.
        val path = media.cutPath?.takeIf { it.isNotEmpty() } ?: media.path
        // The value UploadTask emits is cast to String and passed as the avatar key. flatMap
        // starts the profile save only after the upload succeeds, so a failed upload goes straight
        // to onError.
        Single.create(UploadTask(path, 2))
            .flatMap { key -> ApiManager.accountApi.updateAvatar(key as String) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NProfileUpdate>(this, true) {
                override fun onSuccess(t: NProfileUpdate) {
                    loadingDialog?.dismissLater()
                    // The avatar from the server's reply, not the local path, becomes the cached
                    // one. If the reply has no avatar, or no profile is cached, nothing is
                    // updated.
                    val avatar = t.profileUpdate?.avatar ?: return
                    val profile = AccountManager.profile ?: return
                    profile.avatar = avatar
                    AccountManager.updateProfile(profile)
                    Glide.with(this@MyProfileActivity).load(avatar)
                        .apply(RequestFactory.create(R.drawable.user_avatar).error(R.drawable.user_avatar).circleCrop())
                        .into(findViewById<ImageView>(R.id.user_avatar))
                }

                // super.onError runs first so LoadingObserver's own handling runs before the error
                // is printed and shown.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
}
