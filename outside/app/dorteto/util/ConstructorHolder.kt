package app.dorteto.util

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless holder whose only constructor takes a constructor marker
class ConstructorHolder(marker: DefaultConstructorMarker?)
