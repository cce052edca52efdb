/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.tortero.store.presentation.presenter.photoWall;

public class PhotoWallDetailsPresenter {
}
