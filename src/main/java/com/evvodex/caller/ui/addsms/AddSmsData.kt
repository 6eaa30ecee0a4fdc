/*
 * Holds the text fields of one SMS entry, all as mutable strings.
 */
package com.evvodex.caller.ui.addsms

class AddSmsData (var name : String, var surname : String, var number : String, var id : String, var date :String, var status : String){
}
