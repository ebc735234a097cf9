/*
 * Declares an empty public class in the game package, with no fields or methods.
 */
package com.allelin.chanchova.game;

public class GamePlayerMultiplayer {
	
}
