package model

/** The model of a screen, made by a [factory.BaseScreenFactory]. */
interface ScreenModel
