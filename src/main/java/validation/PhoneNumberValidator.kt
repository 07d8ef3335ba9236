package validation

import java.util.regex.Pattern

/** Mainland-China mobile number check, used as `phonePattern.matcher(text).matches()`. */
object PhoneNumberValidator {

    /** 11 digits, 1 then 3–9, e.g. 13812345678 (callers' `pattern`, `mobilePattern`, `PHONE_PATTERN`, `PATTERN`). */
    @JvmField
    val phonePattern: Pattern = Pattern.compile("^1[3-9]\\d{9}$")
}
