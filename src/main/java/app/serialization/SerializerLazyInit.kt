/*
 * Maps an integer index to an object built on each call to invoke, so one class can serve as many
 * separate no-argument factories that differ only by their index. Most branches build
 * kotlinx.serialization serializers or descriptors: object serializers for route and redirection
 * singletons, enum serializers for ktor date enums, and sealed-class serializers and descriptors
 * for kotlinx-datetime units. Other branches return a ByteChannel, an empty map, a version parsed
 * from the running JVM or Unit, or they throw. The class holds no state besides index and caches
 * nothing.
 */
package app.serialization

import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.common.notification.ChatTabRedirection
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.fendelor.utilities.common.notification.HistoryRedirection
import com.fendelor.utilities.common.notification.HostLedgerRedirection
import com.fendelor.utilities.common.notification.HostPayoutRedirection
import com.fendelor.utilities.common.notification.RandomCallRedirection
import com.fendelor.utilities.common.notification.RandomChatRedirection
import com.fendelor.utilities.common.notification.WalletRedirection
import io.ktor.network.tls.platform.PlatformVersion
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * The index is fixed at construction, and invoke narrows Function0's Any? result to non-null Any.
 * The opt-in covers the kotlinx.serialization internal API used in the branches below.
 */
@OptIn(InternalSerializationApi::class)
class SerializerLazyInit(private val index: Int) : Function0<Any?> {
    override fun invoke(): Any {
        return  when (index){
            // Each ObjectSerializer pairs a serial name with a singleton instance, so decoding
            // returns that same instance, and the name string must match what serialized data
            // carries; emptyArray and arrayOf() here both pass no annotations.
            0-> ObjectSerializer("com.fendelor.navigation.routes.PayoutRoutes.KycRoutes.KycPending", PayoutRoutes.KycRoutes.KycPending, emptyArray<Annotation>())
            1-> ObjectSerializer("com.fendelor.navigation.routes.PayoutRoutes.KycRoutes.KycProcessing", PayoutRoutes.KycRoutes.KycProcessing, emptyArray<Annotation>())
            2-> ObjectSerializer("com.fendelor.navigation.routes.PayoutRoutes.WithdrawMoney", PayoutRoutes.WithdrawMoney, arrayOf<Annotation>())
            3-> ObjectSerializer("com.fendelor.navigation.routes.PayoutRoutes.WithdrawMoney.TdsInfo", PayoutRoutes.WithdrawMoney.TdsInfo, arrayOf<Annotation>())
            4-> ObjectSerializer("com.fendelor.navigation.routes.ProfileRoutes.AppUpdate", ProfileRoutes.AppUpdate, arrayOf<Annotation>())
            5-> ObjectSerializer("com.fendelor.navigation.routes.ProfileRoutes.Creator", ProfileRoutes.Creator, emptyArray<Annotation>())
            6 -> ObjectSerializer("com.fendelor.navigation.routes.ProfileRoutes.User", ProfileRoutes.User, arrayOf<Annotation>())
            7-> ObjectSerializer("com.fendelor.navigation.routes.ProfileRoutes.User.CallHistory", ProfileRoutes.User.CallHistory, emptyArray<Annotation>())
            // With autoFlush set to false, written bytes reach readers only after a flush.
            8-> io.ktor.utils.io.ByteChannel(false)
            // A new empty insertion-ordered map is returned on every call, so callers never share
            // it.
            9 -> LinkedHashMap<Any?, Any?>()
            // Index 10 never yields a value; invoking it always throws IllegalStateException.
            10-> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            11-> {
                val property: String = System.getProperty("java.version")
                try {
                    // Version split into its two parts at '-' or '_'
                    val list = property.split('-', '_')
                    // For example, "1.8.0_292" becomes PlatformVersion("1.8.0", 292).
                    if (list.size == 2) {
                        PlatformVersion(list[0], list[1].toInt())
                    } else {
                        // Any other count lands here, either a single part such as "17.0.2" or
                        // three or more such as "a-b_c", and keeps the whole string with -1.
                        PlatformVersion(property, -1)
                    }
                } catch (e: Throwable) {
                    // This branch runs when the suffix is not an integer: "17-ea" splits into "17"
                    // and "ea", so toInt throws and PlatformVersion.c is returned.
                    PlatformVersion.c
                }
            }
            // Indices 12, 13 and 14 all produce Unit.
            12-> Unit
            13-> Unit
            14-> Unit
            // These redirection singletons are serialized the same way as the route objects above.
            15-> ObjectSerializer("com.fendelor.utilities.common.notification.ChatTabRedirection", ChatTabRedirection, emptyArray<Annotation>())
            16-> ObjectSerializer("com.fendelor.utilities.common.notification.DefaultRedirection", DefaultRedirection, emptyArray<Annotation>())
            17-> ObjectSerializer("com.fendelor.utilities.common.notification.HistoryRedirection", HistoryRedirection, emptyArray<Annotation>())
            18-> ObjectSerializer("com.fendelor.utilities.common.notification.HostLedgerRedirection", HostLedgerRedirection, emptyArray<Annotation>())
            19-> ObjectSerializer("com.fendelor.utilities.common.notification.HostPayoutRedirection", HostPayoutRedirection, emptyArray<Annotation>())
            20-> ObjectSerializer("com.fendelor.utilities.common.notification.RandomCallRedirection", RandomCallRedirection, emptyArray<Annotation>())
            21-> ObjectSerializer("com.fendelor.utilities.common.notification.RandomChatRedirection", RandomChatRedirection, emptyArray<Annotation>())
            22-> ObjectSerializer("com.fendelor.utilities.common.notification.WalletRedirection", WalletRedirection, emptyArray<Annotation>())
            // The descriptor's element indices follow the order in which values() returns the
            // constants.
            23 -> createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            24 -> createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
            // Subclasses and serializers are matched by position and must be equal in length.
            // Index 25 covers only DayBased and MonthBased, while 26 adds TimeBased.
            25 -> SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", DateTimeUnit.DateBased::class, arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class), arrayOf<KSerializer<*>>(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer))
            26 -> SealedClassSerializer("kotlinx.datetime.DateTimeUnit", DateTimeUnit::class, arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class), arrayOf<KSerializer<*>>(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer, TimeBasedDateTimeUnitSerializer))
            // The descriptor's elements are added by the lambda returned from
            // kotlinx.serialization.b with the given argument, cast to a
            // ClassSerialDescriptorBuilder receiver.
            27 -> buildClassSerialDescriptor("kotlinx.datetime.DayBased", builderAction = kotlinx.serialization.b(9) as ClassSerialDescriptorBuilder.() -> Unit)
            // The else branch catches every index not listed, including negatives and any value
            // above 28.
            28 -> buildClassSerialDescriptor("kotlinx.datetime.MonthBased", builderAction = kotlinx.serialization.b(13) as ClassSerialDescriptorBuilder.() -> Unit)
            else -> buildClassSerialDescriptor("kotlinx.datetime.TimeBased", builderAction = kotlinx.serialization.b(14) as ClassSerialDescriptorBuilder.() -> Unit)
        }
    }
}
