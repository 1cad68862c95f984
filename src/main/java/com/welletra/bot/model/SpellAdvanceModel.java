/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.welletra.bot.model;

public class SpellAdvanceModel {
}
