package app.presenter

import app.ui.setting.SettingFragment

/**
 * Presenter of the settings page: holds the page it presents to, which SettingFragment hands it
 * in initViews.
 */
class Presenter(val mode: Int, var view: SettingFragment?)
