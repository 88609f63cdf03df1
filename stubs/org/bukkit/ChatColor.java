// Stand-in for the game server's plugin API: colour and format codes in chat text.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {
    }

    /** Turns altColorChar before a colour or format code (0-9, a-f, k-o, r) into §. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
