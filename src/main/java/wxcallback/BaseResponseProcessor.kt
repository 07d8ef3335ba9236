/*
 * Gives response processors a common abstract parent that takes a name.
 */
package wxcallback

abstract class BaseResponseProcessor(name: String) : ResponseProcessor
