/*
 * Holds only a nullable view reference, which stays null until a screen is set.
 */
package app.brivolio.editprofile

/**
 * Links the edit-profile interactor to the screen it reports to.
 */
class EditProfilePresenter {
    var view: EditProfileFragment? = null
}
