// Stand-in for the sign-in module's user state: nobody is signed in, so the user is not VIP.
// Only a test sets isVip.
package com.evraria.module_user.utils

object AppUsersInfoUtils {
    var isVip = false
}
