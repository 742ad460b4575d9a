/*
 * Empty final class implementing ViewModelComponent and GeneratedComponent; it adds no members.
 */
package app.component;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class NoOpComponent implements ViewModelComponent,
    GeneratedComponent {
}
