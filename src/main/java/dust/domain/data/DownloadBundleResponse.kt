/*
 * Wrapper around an array of pre-key bundles; the array reference is reassignable.
 */
package dust.domain.data

import dust.e2ee.data.DownloadBundle

class DownloadBundleResponse(var preKeyBundleArray: Array<DownloadBundle>)
