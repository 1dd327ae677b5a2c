package org.obtevia.ui.icons

/**
 * Named constants for the Material Symbols icons used across the app.
 * These values are Unicode codepoints from the Material Symbols font.
 *
 * Symbol names are the snake_case names from Google's catalog.
 */
internal object MaterialSymbols {
    /**
     * Each value is a one-character string in the Unicode Private Use Area (U+E000 to U+F8FF), so
     * it has no standard meaning and draws correctly only in the icon font, as MaterialSymbol
     * renders it. In any other font it shows as a missing-glyph box or nothing. Being const, each
     * value is inlined where it is used.
     */
    const val ArrowBack = "\ue5c4" // arrow_back
    const val ChevronRight = "\ue5cc" // chevron_right
    const val MoreVert = "\ue5d4" // more_vert
    const val Warning = "\ue002" // warning
    const val Search = "\ue8b6" // search
    const val Newspaper = "\ueb81" // newspaper
    const val ListAlt = "\ue0ee" // list_alt
    const val Bookmark = "\ue866" // bookmark
    /**
     * The add and added states are separate code points rather than one glyph drawn in two fonts.
     * The filled option of MaterialSymbol is a separate setting.
     */
    const val BookmarkAdd = "\ue598" // bookmark_add
    const val BookmarkAdded = "\ue599" // bookmark_added
    const val Close = "\ue14c" // close
    const val RssFeed = "\ue0e5" // rss_feed
    const val Settings = "\ue8b8" // settings
    const val Tune = "\ue429" // tune
    const val Refresh = "\ue5d5" // refresh
    const val Add = "\ue145" // add
    const val OpenInNew = "\ue895" // open_in_new
    const val OpenInBrowser = "\ue89d" // open_in_browser
    const val Share = "\ue80d" // share
    const val MarkEmailRead = "\ue9fd" // mark_email_read
    const val MarkEmailUnread = "\uf18a" // mark_email_unread
    const val Save = "\ue161" // save
    const val Delete = "\ue872" // delete
    const val Download = "\ue171" // download
    const val Upload = "\ue2c6" // upload
    const val PlayArrow = "\ue037" // play_arrow
    const val Stop = "\ue047" // stop
    /**
     * A code point absent from the loaded font draws as a blank or a fallback box, and raises no
     * error at build or run time.
     */
    const val Visibility = "\ue8f4" // visibility
    const val VisibilityOff = "\ue8f5" // visibility_off
    const val Image = "\ue251" // image
    const val Crop = "\ue3be" // crop
    const val Notes = "\ue26c" // notes
    const val Person = "\ue7fd" // person
    const val Headphones = "\ue310" // headphones
    const val Sync = "\ue627" // sync
    const val Schedule = "\ue192" // schedule
    const val Label = "\ue892" // label
    const val Podcasts = "\uf048" // podcasts
    const val Dns = "\ue875" // dns
    const val Link = "\ue157" // link
    const val Logout = "\ue9ba" // logout
    const val ViewList = "\ue8ef" // view_list
    const val GridView = "\ue9b0" // grid_view
    const val Android = "\ue859" // android
    const val Code = "\ue86f" // code
    const val Pets = "\ue91d" // pets
    const val LaptopMac = "\ue320" // laptop_mac
    const val Architecture = "\uea3b" // architecture
    const val Spa = "\ueb4c" // spa
    const val MenuBook = "\uea19" // menu_book
    const val TrendingUp = "\ue8e5" // trending_up
    const val DirectionsCar = "\ue531" // directions_car
    const val Chess = "\uf5e7" // chess
    const val SportsCricket = "\uea27" // sports_cricket
    const val CurrencyBitcoin = "\uebc5" // currency_bitcoin
    const val Security = "\ue32a" // security
    const val Handyman = "\uf10b" // handyman
    const val Eco = "\uea35" // eco
    const val Checkroom = "\uf19e" // checkroom
    const val Restaurant = "\ue56c" // restaurant
    const val SportsSoccer = "\uea2f" // sports_soccer
    const val SentimentVerySatisfied = "\ue815" // sentiment_very_satisfied
    const val SportsEsports = "\ue6ec" // sports_esports
    const val HistoryEdu = "\uea3e" // history_edu
    const val Chair = "\uefed" // chair
    const val DesktopMac = "\ue30b" // desktop_mac
    const val Mood = "\ue24e" // mood
    const val Movie = "\ue02c" // movie
    const val MusicNote = "\ue3a1" // music_note
    const val Park = "\uea63" // park
    const val Savings = "\ue2eb" // savings
    const val PhotoCamera = "\ue3b0" // photo_camera
    const val Terminal = "\ueb8e" // terminal
    const val Science = "\uea4b" // science
    const val RocketLaunch = "\ueb9b" // rocket_launch
    const val SportsBasketball = "\uea26" // sports_basketball
    const val Lightbulb = "\ue0f0" // lightbulb
    const val Memory = "\ue322" // memory
    const val Tv = "\ue333" // tv
    const val SportsTennis = "\uea32" // sports_tennis
    const val Flight = "\ue539" // flight
    const val DesignServices = "\uf10a" // design_services
    const val Web = "\ue051" // web
}
