package ObmeVia.function;

public interface Converter<I, O> {
    O apply(I input);
}
