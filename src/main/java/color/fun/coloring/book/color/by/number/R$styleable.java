package color.fun.coloring.book.color.by.number;

/**
 * Each array lists attribute IDs in ascending order. After obtainStyledAttributes with one of
 * these arrays, index i of the TypedArray holds the value for element i. Inserting or reordering
 * an ID therefore shifts every later index that callers read.
 */
public final class R$styleable {
  public static final int[] styleableAttrsPrimary = new int[] { 2130968864, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969759 };

  /**
   * 2130969598 appears here at index 2 and in styleableAttrsTertiary at index 0. It is one
   * attribute read from two arrays, not two attributes.
   */
  public static final int[] styleableAttrsSecondary = new int[] { 2130969367, 2130969368, 2130969598, 2130969627, 2130969628 };

  public static final int[] styleableAttrsTertiary = new int[] { 2130969598, 2130969652, 2130969702, 2130969760, 2130969762, 2130969936, 2130969944 };

  /**
   * The first four are framework IDs in the 0x0101 range; for example, 16843105 is 0x01010161.
   * They sit below the app's 0x7F IDs, so they come first in ascending order.
   */
  public static final int[] styleableAndFrameworkAttrs = new int[] { 16843105, 16843106, 16843107, 16843108, 2130969526, 2130969527 };
}
