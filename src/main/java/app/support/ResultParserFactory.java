/*
 * Parser that builds Messages.Result.Entry values by reading from a coded input with a given
 * extension registry.
 */
package app.support;

public final class ResultParserFactory extends AbstractMessageParser<Messages.Result.Entry> {

    @Override
    public Messages.Result.Entry decode(CodedInput input, ExtensionRegistry registry) throws InvalidMessageException {
        return new Messages.Result.Entry(input, registry, null);
    }
}
