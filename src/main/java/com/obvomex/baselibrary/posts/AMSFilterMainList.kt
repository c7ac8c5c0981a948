/*
 * Declares an empty class with no state, members or behavior.
 */
package com.obvomex.baselibrary.posts

class AMSFilterMainList
