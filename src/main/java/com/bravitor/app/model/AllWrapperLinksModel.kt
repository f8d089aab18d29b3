/*
 * Holds one nullable string per named source, plus episode fields and an ip string. Every field
 * defaults to null, so any subset can be set by name.
 */
package com.bravitor.app.model

data class AllWrapperLinksModel(
    var gogo: String? = null,
    var watchanime: String? = null,
    var animekisa: String? = null,
    var animepill: String? = null,
    var anime9: String? = null,
    var animeplus: String? = null,
    var anime1: String? = null,
    var animeplanet: String? = null,
    var anime9Episode:Int? = null,
    var otaku:String? = null,
    var  kawaiifu:String? = null,
    var chia:String? = null,
    var  watchcartoon:String? = null,
    var  animeheavenes:String? = null,
    var animeheavenesEp: String? = null,
    var l4anime:String? = null,
    var animekh:String? = null,
    var pahe:String? = null,
    var paheEp: String? = null,
    var ip : String? = null,
)
