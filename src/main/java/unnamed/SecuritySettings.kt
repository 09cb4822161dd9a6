package unnamed

/** Security material of the app: the asset holding the key that ciphers the keypad password. */
data class SecuritySettings(val cipherKeyResource: String = "cipher_key.pem")
