package com.bravitor.app.provider

/** The config and key holder under the name App uses for it. */
typealias AppConfigProvider = Bdjfldjfkjsoiuer
