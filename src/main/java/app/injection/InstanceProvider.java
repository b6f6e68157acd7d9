package app.injection;

import com.fendelor.data.remote.call.CallStatsResponse;
import com.fendelor.data.remote.call.CreatorCallPromptsResponse;
import com.fendelor.data.remote.call.RatingOptionsRemote;
import com.fendelor.data.remote.call.ReportOptionsMainResponse;
import com.fendelor.data.remote.chat.ChatPromptsDataResponse;
import com.lorrilin.neuronet.data.model.EventDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.b;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonKt;

import org.koin.core.instance.ResolutionContext;
import org.koin.core.instance.ScopedInstanceFactory;

/**
 * Lazily supplies a serializer or Json instance, or creates a scoped instance for its factory,
 * chosen by the index given at construction.
 */
public final class InstanceProvider implements Function0 {
    public final int index;
    private ScopedInstanceFactory factory;
    private ResolutionContext context;

    public InstanceProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The index is final, so each instance always yields the same kind of object.
        switch (this.index) {
            case 0:
                return CallStatsResponse.callHistorySerializer();
            case 1:
                return CreatorCallPromptsResponse.creatorPromptListSerializer();
            case 2:
                return CreatorCallPromptsResponse.promptListSerializer();
            case 3:
                return RatingOptionsRemote.ratingListSerializer();
            case 4:
                return RatingOptionsRemote.optionListSerializer();
            case 5:
                return ReportOptionsMainResponse.reportOptionsListSerializer();
            case 6:
                return ReportOptionsMainResponse.ratingTagListSerializer();
            case 7:
                return ChatPromptsDataResponse.featuredPromptsSerializer();
            case 8:
                EventDto.Companion companion8 = EventDto.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // One String serializer is shared for keys and values, giving a map of String to
                // String in insertion order.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 9:
                return JsonKt.a(new b(21));
            case 10:
                // Creates the instance for the context's scope once and stores it in the factory,
                // which then reads it from its own store.
                if (!factory.isCreated(context) && factory.getHoldInstance()) {
                    factory.saveValue(context.getScope().getId(), factory.create(context));
                }
                return Unit.INSTANCE;
            default:
                // Any index outside 0 to 10 ends here, and throwing null raises a
                // NullPointerException instead of returning a value.
                throw null;
        }
    }

    public InstanceProvider(ScopedInstanceFactory factory, ResolutionContext context) {
        // Index 10 creates the scoped instance from this factory and context when invoked.
        index = 10;
        this.factory = factory;
        this.context = context;
    }
}
