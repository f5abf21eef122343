/*
 * Empty marker type whose only meaning is its class.
 */
package color.fun.coloring.play.item;

public class RemoveRewadSuccessEvent {}
