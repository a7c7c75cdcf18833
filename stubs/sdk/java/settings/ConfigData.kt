// Stands in for the Scandit Data Capture SDK's feedback settings (core module, not served) that
// app/config/ConfigBuilder.kt holds; no members are called.
package settings

class ConfigData
