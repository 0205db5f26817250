/*
 * Three constant int tables, public and static. Since they are arrays, any code can change their
 * contents.
 */
package unnamed;

public abstract class StyleAttributes {
    public static final int[] GROUP_A = {16843173, 16843551, 16844359, 2130968578, 2130968622};
    public static final int[] GROUP_B = {2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610};
    public static final int[] GROUP_C = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968602, 2130968611, 2130968612, 2130968613, 2130968674};
}
