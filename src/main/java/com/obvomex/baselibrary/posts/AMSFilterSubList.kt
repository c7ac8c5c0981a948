/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.obvomex.baselibrary.posts

interface AMSFilterSubList {

}
