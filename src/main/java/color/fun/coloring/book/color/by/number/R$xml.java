package color.fun.coloring.book.color.by.number;

/**
 * This class holds no XML resource IDs, so no code can name one through it.
 */
public final class R$xml {
}
