package com.lordafen.yyb.libs;

/**
 * Marks the classes that the game page calls into.
 */
public interface ICode {
}
