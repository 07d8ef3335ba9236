/*
 * Keeps the current account profile in memory and in AppPrefs, and announces account changes
 * through Rx subjects. signIn stores the profile, sets the SignInDone flag, emits SignIn and then
 * the profile, and binds a push alias built from the profile id. signOut unbinds that alias first,
 * then clears the flag and the stored profile and emits SignOut. updateProfile replaces and
 * persists the profile and emits only profileEvent.
 */
package com.cyrivia.client.account

import app.prefs.PrefsConverter
import com.igexin.sdk.PushManager
import com.cyrivia.base.AppGlobals
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.cyrivia.client.AppPrefs

object AccountManager {

  /**
   * 账户状态变化事件
   */
  enum class AccountEvent {
    SignIn, SignOut
  }

  /**
   * 账户状态变化事件通知
   */
  val accountStateEvent: PublishSubject<AccountEvent> = PublishSubject.create()

  /**
   * 账户登录事件回调
   */
  val signInEvent: Observable<Unit> = accountStateEvent.filter { it == AccountEvent.SignIn }.map { }

  /**
   * 账户登出事件回调
   */
  val signOutEvent: Observable<Unit> = accountStateEvent.filter { it == AccountEvent.SignOut }.map { }

  /**
   * 用户信息变化事件
   */
  val profileEvent: PublishSubject<AccountProfile> = PublishSubject.create()

  fun signIn(profile: AccountProfile) {
    this.profile = profile
    AppPrefs.putWithSerializer(AppPrefs.PrefKey.AccountProfile, profile, profileStringer)
    AppPrefs.putBoolean(AppPrefs.PrefKey.SignInDone, true)

    accountStateEvent.onNext(AccountEvent.SignIn)
    profileEvent.onNext(profile)

    //别名绑定
    with(this.profile!!) {
      // For example, profile id 42 gives the alias "app42", and signOut rebuilds the same string
      // to unbind it.
      val alias = "app$id"
      PushManager.getInstance().bindAlias(AppGlobals.context, alias)
    }
  }

  @JvmStatic
  fun signOut() {
    profile?.let {
      //解除别名绑定
      val alias = "app${it.id}"
      PushManager.getInstance().unBindAlias(AppGlobals.context, alias, true)
    }

    AppPrefs.putBoolean(AppPrefs.PrefKey.SignInDone, false)
    AppPrefs.putWithSerializer(AppPrefs.PrefKey.AccountProfile, null, profileStringer)
    profile = null
    accountStateEvent.onNext(AccountEvent.SignOut)
  }

  /**
   * This must stay above profile, because object properties initialize in source order and
   * profile's initializer reads this converter.
   */
  private val profileStringer: PrefsConverter<AccountProfile?> = object : PrefsConverter<AccountProfile?> {
    override fun decode(s: String?) = AppGlobals.gson.fromJson(s, AccountProfile::class.java)

    override fun encode(value: AccountProfile?): String = AppGlobals.gson.toJson(value)
  }

  @JvmField
  var profile: AccountProfile? = AppPrefs.getWithDeserializer(AppPrefs.PrefKey.AccountProfile, profileStringer)

  fun updateProfile(value: AccountProfile) {
    profile = value
    AppPrefs.putWithSerializer(AppPrefs.PrefKey.AccountProfile, value, profileStringer)
    profileEvent.onNext(value)
  }

}
