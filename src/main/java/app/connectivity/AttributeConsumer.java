/*
 * Routes a two-argument callback to one of three targets, chosen by the type code given at
 * construction. Code 0 records a system property name and value pair in a
 * SystemPropertiesCollector. Code 1 sets an attribute on a Span, and any other code sets it on a
 * SpanBuilder.
 */
package app.connectivity;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanBuilder;

import java.util.HashMap;
import java.util.function.BiConsumer;

public final class AttributeConsumer implements BiConsumer {
    public final int type;
    public final Object target;

    public AttributeConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The target must match the code, or the cast fails with ClassCastException.
        switch (this.type) {
            case 0:
                SystemPropertiesCollector systemPropertiesCollector = (SystemPropertiesCollector) this.target;
                String propertyName = (String) obj;
                String propertyValue = (String) obj2;
                HashMap hashMap = new HashMap();
                hashMap.put("systemPropertyName", propertyName);
                hashMap.put("systemPropertyValue", propertyValue);
                // Keyed by property name, so a repeated name replaces the earlier entry.
                systemPropertiesCollector.properties.put(propertyName, hashMap);
                return;
            case 1:
                ((Span) this.target).setAttribute((AttributeKey) obj, obj2);
                return;
            default:
                ((SpanBuilder) this.target).setAttribute((AttributeKey) obj, obj2);
                return;
        }
    }
}
