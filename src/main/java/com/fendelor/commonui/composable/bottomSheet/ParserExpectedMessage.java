/*
 * Produces either a callback run or a parser error message from one captured target, input and
 * pair of ints, with the variant deciding which when it is invoked with no arguments.
 */
package com.fendelor.commonui.composable.bottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.datetime.internal.format.parser.PlainStringParserOperation;

public final class ParserExpectedMessage implements Function0 {
    public final int variant;
    public final Object target;
    public final CharSequence input;
    public final int pos;
    public final int start;

    public ParserExpectedMessage(Object target, CharSequence input, int pos, int start, int variant) {
        this.variant = variant;
        this.target = target;
        this.input = input;
        this.pos = pos;
        this.start = start;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            // Variant 0 needs target to be a Function3 and input to be a String; it passes input,
            // pos and start boxed, then returns Unit.
            case 0:
                ((Function3) this.target).invoke((String) this.input, Integer.valueOf(this.pos), Integer.valueOf(this.start));
                return Unit.INSTANCE;
            default:
                String expected = ((PlainStringParserOperation) this.target).getString();
                int position = this.pos;
                // The exclusive end is start + pos + 1. For example, pos 1 and start 1 give
                // subSequence(1, 3). An end past the input length makes subSequence throw.
                int end = this.start + position + 1;
                return "Expected " + expected + " but got " + this.input.subSequence(position, end).toString();
        }
    }
}
