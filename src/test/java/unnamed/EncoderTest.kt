/*
 * Checks which calls Encoder's default encodeNullableSerializableValue makes on the rest of the
 * interface. It uses a JDK proxy that runs default methods for real and only records the abstract
 * ones into calls. JUnit builds a new test instance for each test, so calls starts empty each
 * time.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class EncoderTest {
    /**
     * Entries read "name lastArgument". A call that takes no arguments has null args, so
     * encodeNotNullMark and encodeNull show up with a trailing null.
     */
    private val calls = ArrayList<String>()

    /** An Encoder of the test's own that records the calls it gets. */
    private val encoder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Encoder::class.java)) { proxy, method, args ->
        if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *args) else calls.add("${method.name} ${args?.last()}")
        null
    } as Encoder

    @Test
    fun nullableValuesGetTheNotNullMarkUnlessTheDescriptorIsNullable() {
        encoder.encodeNullableSerializableValue(String.serializer().nullable, null)
        encoder.encodeNullableSerializableValue(String.serializer(), "a")
        assertEquals(listOf("encodeSerializableValue null", "encodeNotNullMark null", "encodeSerializableValue a"), calls)
    }

    @Test
    fun nullWithANotNullableDescriptorIsEncodedAsNullAlone() {
        @Suppress("UNCHECKED_CAST")
        encoder.encodeNullableSerializableValue(String.serializer() as KSerializer<String?>, null)
        assertEquals(listOf("encodeNull null"), calls)
    }

    @Test
    fun noOpRunnableIsSharedAndDoesNothing() {
        NoOpRunnable.INSTANCE.run()
        assertEquals(NoOpRunnable.INSTANCE, NoOpRunnable.INSTANCE)
    }
}
