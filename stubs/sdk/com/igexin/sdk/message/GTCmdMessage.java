// Stand-in for the Getui push SDK (com.igexin.sdk): no registry serves it and its servers can't be reached here.
package com.igexin.sdk.message;

/** A command result; the app reads nothing from it and the stand-in never sends one. */
public class GTCmdMessage {
}
