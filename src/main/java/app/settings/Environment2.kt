/*
 * Names each deployment environment and gives it a fixed lowercase string label.
 */
package app.settings

enum class Environment2 {
    MOCK_UP {
        override val label = "mockup"
    },
    DEV {
        override val label = "dev"
    },
    TEST {
        override val label = "test"
    },
    PRODUCTION {
        override val label = "production"
    };

    /**
     * Each constant supplies its own fixed text here.
     */
    abstract val label: String
}
